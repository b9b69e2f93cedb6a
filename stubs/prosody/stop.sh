#!/bin/bash
# Stops the chat server started by start.sh from the same RUN_DIR (arg 1, default target/prosody).
HERE=$(cd "$(dirname "$0")" && pwd)
RUN_DIR=${1:-${PROSODY_RUN_DIR:-$HERE/../../target/prosody}}
PIDFILE=$RUN_DIR/prosody.pid
if [ ! -s "$PIDFILE" ] || ! kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
	echo "prosody not running"
	rm -f "$PIDFILE"
	exit 0
fi
PID=$(cat "$PIDFILE")
kill "$PID"
for i in $(seq 50); do
	kill -0 "$PID" 2>/dev/null || break
	sleep 0.1
done
if kill -0 "$PID" 2>/dev/null; then
	kill -9 "$PID"
fi
rm -f "$PIDFILE"
echo "prosody stopped (pid $PID)"
