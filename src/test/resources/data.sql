INSERT INTO SanPham VALUES ('P1', 'Steel bolt'), ('P2', 'Brass bolt'), ('P3', 'O''Neil washer');

INSERT INTO NhanVien VALUES
('NV1', 'An Nguyen', 'Engineer', 1, 'D1', '2020-01-02', '2021-03-04', 'R2', 0, NULL, 1, 0, 'D0', 1),
('NV2', 'Binh Tran', 'Operator', 0, 'D2', '2019-05-06', NULL, 'R1', 1, '2022-07-08', 0, 0, NULL, 0),
('NV3', 'Chi O''Hara', 'Engineer', 1, 'D1', '2021-09-10', NULL, NULL, 0, NULL, 0, 1, NULL, 0);

INSERT INTO Users VALUES ('manager'), ('clerk');
INSERT INTO Role VALUES (1), (2);
INSERT INTO User_Role VALUES ('manager', 1), ('clerk', 2);
INSERT INTO Feature VALUES (1), (2);
INSERT INTO Permission VALUES (1), (2);
INSERT INTO Feature_Permission VALUES (1, 1, 1), (7, 2, 1);
INSERT INTO Role_Feature_Permission VALUES (1, 7), (2, 1);
