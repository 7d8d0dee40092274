#!/usr/bin/env bash
# Starts the local Parse backend that the app and its tests use: PostgreSQL (a cluster of its own
# on 127.0.0.1:5433) and parse-server on http://127.0.0.1:1337/parse; returns once it answers.
set -euo pipefail
cd "$(dirname "$0")"
health=http://127.0.0.1:1337/parse/health
curl -sf $health >/dev/null && exit 0
[ -d node_modules/parse-server ] || npm install --no-audit --no-fund --loglevel=error
bin=$(ls -d /usr/lib/postgresql/*/bin | tail -n 1)
data=/tmp/talkpseudo-pg
pg="su postgres -c"
if [ ! -d $data ]; then
    mkdir -p $data && chown postgres $data
    $pg "$bin/initdb -D $data -A trust -U postgres" >/dev/null
fi
$pg "$bin/pg_ctl -D $data status" >/dev/null ||
    $pg "$bin/pg_ctl -D $data -w -l $data/log -o '-p 5433 -k /tmp -c listen_addresses=127.0.0.1' start" >/dev/null
psql -h 127.0.0.1 -p 5433 -U postgres -tAc "select 1 from pg_database where datname = 'parse'" | grep -q 1 ||
    createdb -h 127.0.0.1 -p 5433 -U postgres parse
nohup node_modules/.bin/parse-server config.json >/tmp/talkpseudo-parse.log 2>&1 &
for _ in $(seq 60); do
    curl -sf $health >/dev/null && exit 0
    sleep 1
done
tail -n 20 /tmp/talkpseudo-parse.log >&2
exit 1
