#!/usr/bin/env python3
"""Stand-in for the company's sign-in service, which is not rebuilt here: prints a token for tries.

Usage: python3 stubs/sign-in-token.py USER_NAME
Prints a JWT signed HS256 with auth.token.secret from src/main/resources/application.properties,
the user name in the subject, valid for one hour.
"""
import base64, hashlib, hmac, json, pathlib, sys, time

settings = pathlib.Path(__file__).resolve().parent.parent / "src/main/resources/application.properties"
secret = next(line.split("=", 1)[1].strip() for line in settings.read_text().splitlines()
              if line.startswith("auth.token.secret="))


def part(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


now = int(time.time())
signed = part(json.dumps({"alg": "HS256", "typ": "JWT"}).encode()) + "." + \
    part(json.dumps({"sub": sys.argv[1], "iat": now, "exp": now + 3600}).encode())
print(signed + "." + part(hmac.new(secret.encode(), signed.encode(), hashlib.sha256).digest()))
