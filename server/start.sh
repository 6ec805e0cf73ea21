#!/usr/bin/env bash
# Starts PostgreSQL 15 (data in server/data, which git ignores; its tools run as the postgres user)
# and the Parse Server, and waits until /parse/health answers. stop.sh stops both.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
pg=/usr/lib/postgresql/15/bin
data=$here/data
mkdir -p "$data" && chown postgres "$data"
if [ ! -f "$data/pg/PG_VERSION" ]; then
  su postgres -c "$pg/initdb -D '$data/pg' -U postgres -A trust" >/dev/null
fi
su postgres -c "$pg/pg_ctl -D '$data/pg' -l '$data/postgres.log' -o '-h 127.0.0.1 -p 5433 -k /tmp' -w start" >/dev/null
psql -h 127.0.0.1 -p 5433 -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'parse'" | grep -q 1 ||
  psql -h 127.0.0.1 -p 5433 -U postgres -qc "CREATE DATABASE parse"
cd "$here"
nohup node index.js >"$data/parse.log" 2>&1 &
echo $! >"$data/parse.pid"
for _ in $(seq 60); do
  curl -sf http://127.0.0.1:1337/parse/health >/dev/null && exit 0
  sleep 1
done
echo "Parse Server did not start: see $data/parse.log" >&2
exit 1
