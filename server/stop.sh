#!/usr/bin/env bash
# Stops the Parse Server and PostgreSQL that start.sh started.
here=$(cd "$(dirname "$0")" && pwd)
data=$here/data
[ -f "$data/parse.pid" ] && kill "$(cat "$data/parse.pid")" 2>/dev/null && rm -f "$data/parse.pid"
su postgres -c "/usr/lib/postgresql/15/bin/pg_ctl -D '$data/pg' -m fast -w stop" >/dev/null
