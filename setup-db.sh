#!/bin/bash
# Starts MariaDB on this machine, creates the databases htc, SIP and jabber and their user, and loads the
# schema that ships with the core. Running it twice is harmless.
set -euo pipefail
cd "$(dirname "$0")"
SCHEMA=001_core/src/main/resources/com/zalnetor/atica/htc/core/dao/mysql
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
    for i in $(seq 1 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS htc CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS SIP CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS jabber CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'htc'@'localhost' IDENTIFIED BY 'htc';
CREATE USER IF NOT EXISTS 'htc'@'127.0.0.1' IDENTIFIED BY 'htc';
GRANT ALL ON htc.* TO 'htc'@'localhost';
GRANT ALL ON SIP.* TO 'htc'@'localhost';
GRANT ALL ON jabber.* TO 'htc'@'localhost';
GRANT ALL ON htc.* TO 'htc'@'127.0.0.1';
GRANT ALL ON SIP.* TO 'htc'@'127.0.0.1';
GRANT ALL ON jabber.* TO 'htc'@'127.0.0.1';
SQL
for db in htc SIP jabber; do
    if [ -f "$SCHEMA/$db.sql" ]; then mariadb "$db" < "$SCHEMA/$db.sql"; fi
done
