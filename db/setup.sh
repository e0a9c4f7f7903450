#!/usr/bin/env bash
# Installs MariaDB (Debian's mariadb-server) when it is missing, starts it on
# 127.0.0.1 with lower_case_table_names=1, creates the database and user that
# config/server.cfg names and loads db/schema.sql. A second run does no harm.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
cnf=/etc/mysql/mariadb.conf.d/99-lm.cnf
if [ ! -f "$cnf" ]; then
  printf '[mysqld]\nbind-address=127.0.0.1\nport=3306\nlower_case_table_names=1\n' > "$cnf"
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  if [ ! -d /var/lib/mysql/mysql ]; then
    mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
  fi
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (setsid mariadbd-safe --user=mysql >/dev/null 2>&1 &)
  for i in $(seq 1 60); do
    mariadb-admin ping >/dev/null 2>&1 && break
    sleep 1
  done
fi
mariadb -e "SELECT @@lower_case_table_names" -N | grep -q 1 || {
  echo "MariaDB runs without lower_case_table_names=1: restart it" >&2; exit 1; }
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS lm;
CREATE USER IF NOT EXISTS 'lm'@'127.0.0.1' IDENTIFIED BY 'lm';
CREATE USER IF NOT EXISTS 'lm'@'localhost' IDENTIFIED BY 'lm';
GRANT ALL ON lm.* TO 'lm'@'127.0.0.1';
GRANT ALL ON lm.* TO 'lm'@'localhost';
SQL
mariadb lm < db/schema.sql
echo "MariaDB ready: database lm on 127.0.0.1:3306"
