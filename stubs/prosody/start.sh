#!/bin/bash
# Starts the app's chat server (Debian's prosody) on 127.0.0.1:5222 for xmpp.example; files under RUN_DIR (arg 1, default target/prosody).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
RUN_DIR=${1:-${PROSODY_RUN_DIR:-$HERE/../../target/prosody}}
mkdir -p "$RUN_DIR/data"
export PROSODY_RUN_DIR=$(cd "$RUN_DIR" && pwd)
cd "$PROSODY_RUN_DIR"

# Self-signed certificate for the chat domain and the connect host, and a truststore holding it (password changeit).
if [ ! -s xmpp.example.crt ] || [ ! -s xmpp.example.key ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 3650 -subj "/CN=xmpp.example" \
		-addext "subjectAltName=DNS:xmpp.example,DNS:im.chatservice.example" \
		-keyout xmpp.example.key -out xmpp.example.crt 2>/dev/null
	rm -f truststore.p12
fi
if [ ! -s truststore.p12 ]; then
	keytool -importcert -noprompt -alias xmpp.example -file xmpp.example.crt \
		-keystore truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi

port_open() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }

if [ -s prosody.pid ] && kill -0 "$(cat prosody.pid)" 2>/dev/null && port_open; then
	echo "prosody already running (pid $(cat prosody.pid))"
	exit 0
fi
if port_open; then
	echo "127.0.0.1:5222 is taken by another process" >&2
	exit 1
fi

prosody --config "$HERE/prosody.cfg.lua" -F >>prosody.out 2>&1 &
PID=$!
for i in $(seq 100); do
	if port_open; then
		echo "prosody started (pid $PID), files in $PROSODY_RUN_DIR"
		exit 0
	fi
	if ! kill -0 $PID 2>/dev/null; then
		break
	fi
	sleep 0.1
done
echo "prosody did not start; see $PROSODY_RUN_DIR/prosody.out and prosody.err" >&2
tail -n 20 prosody.out prosody.err >&2 2>/dev/null || true
exit 1
