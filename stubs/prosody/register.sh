#!/bin/bash
# Creates the chat account USER@xmpp.example with PASSWORD, or sets its password if it exists (RUN_DIR: arg 3, default target/prosody).
HERE=$(cd "$(dirname "$0")" && pwd)
if [ $# -lt 2 ]; then
	echo "usage: register.sh USER PASSWORD [RUN_DIR]" >&2
	exit 2
fi
RUN_DIR=${3:-${PROSODY_RUN_DIR:-$HERE/../../target/prosody}}
mkdir -p "$RUN_DIR/data"
export PROSODY_RUN_DIR=$(cd "$RUN_DIR" && pwd)
exec prosodyctl --config "$HERE/prosody.cfg.lua" register "$1" xmpp.example "$2"
