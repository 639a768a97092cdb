-- The tables and views the service reads, in SQL Server's dialect; run at start on the embedded H2 only.
CREATE TABLE SanPham (
	MaSP VARCHAR(50) PRIMARY KEY,
	TenSP NVARCHAR(255)
);
CREATE VIEW Product_View_Get_List_Product AS SELECT MaSP, TenSP FROM SanPham;

CREATE TABLE NhanVien (
	MaNV VARCHAR(50) PRIMARY KEY,
	TenNV NVARCHAR(255),
	ChucVu NVARCHAR(255),
	PhaiNu BIT,
	PhongSX VARCHAR(50),
	NgayVaoCty DATETIME,
	Ngay_DoiPhong DATETIME,
	Ngach NVARCHAR(50),
	NghiViec BIT,
	Ngay_NghiViec DATETIME,
	MangBau BIT,
	NghiThaiSan BIT,
	PhongCu VARCHAR(50),
	DaHocLuanChuyen BIT
);
CREATE VIEW Get_All_Staff AS SELECT MaNV, TenNV, ChucVu, PhaiNu, PhongSX, NgayVaoCty, Ngay_DoiPhong, Ngach, NghiViec,
	Ngay_NghiViec, MangBau, NghiThaiSan, DaHocLuanChuyen FROM NhanVien;
CREATE VIEW Staff_Without_Department_View AS SELECT Get_All_Staff.*, Ngach AS curent_rank FROM Get_All_Staff;
CREATE VIEW Staff_View AS SELECT NhanVien.*, Ngach AS curent_rank FROM NhanVien;

CREATE TABLE Users (user_login VARCHAR(50) PRIMARY KEY);
CREATE TABLE Role (role_id INT PRIMARY KEY);
CREATE TABLE User_Role (
	user_login VARCHAR(50) REFERENCES Users (user_login),
	role_id INT REFERENCES Role (role_id)
);
CREATE TABLE Feature (feature_id INT PRIMARY KEY);
CREATE TABLE Permission (permission_id INT PRIMARY KEY);
CREATE TABLE Feature_Permission (
	feature_permission_id INT PRIMARY KEY,
	feature_id INT REFERENCES Feature (feature_id),
	permission_id INT REFERENCES Permission (permission_id)
);
CREATE TABLE Role_Feature_Permission (
	role_id INT REFERENCES Role (role_id),
	feature_permission_id INT REFERENCES Feature_Permission (feature_permission_id)
);
