#!/usr/bin/env bash
# Installs (from Debian's packages, when missing) and starts PostgreSQL and MariaDB on 127.0.0.1,
# each with the database and user the SQL tests and examples use: taskrunner / taskrunner,
# password taskrunner (PostgreSQL on port 5432, MariaDB on 3306). Safe to run again. Run as root.
set -euo pipefail
if ! command -v pg_ctlcluster >/dev/null || ! command -v mariadbd >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql mariadb-server >/dev/null
fi
service postgresql start
service mariadb start
for i in $(seq 30); do
  pg_isready -q -h 127.0.0.1 && mysqladmin -s ping >/dev/null 2>&1 && break
  sleep 1
done
cd /tmp
if ! su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='taskrunner'\"" | grep -q 1; then
  su postgres -c "psql -qc \"CREATE ROLE taskrunner LOGIN PASSWORD 'taskrunner'\""
fi
if ! su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='taskrunner'\"" | grep -q 1; then
  su postgres -c "createdb -O taskrunner taskrunner"
fi
mysql -e "CREATE DATABASE IF NOT EXISTS taskrunner;
  CREATE USER IF NOT EXISTS 'taskrunner'@'127.0.0.1' IDENTIFIED BY 'taskrunner';
  CREATE USER IF NOT EXISTS 'taskrunner'@'localhost' IDENTIFIED BY 'taskrunner';
  GRANT ALL ON taskrunner.* TO 'taskrunner'@'127.0.0.1';
  GRANT ALL ON taskrunner.* TO 'taskrunner'@'localhost';"
