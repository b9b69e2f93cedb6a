-- Config for the app's chat server (Debian's prosody) on 127.0.0.1:5222, serving xmpp.example; start.sh sets PROSODY_RUN_DIR.
local run_dir = ENV_PROSODY_RUN_DIR

-- Started by the current user (root here) with its files in run_dir; no system service or /var path.
run_as_root = true
pidfile = run_dir .. "/prosody.pid"
data_path = run_dir .. "/data"
log = {
	info = run_dir .. "/prosody.log";
	error = run_dir .. "/prosody.err";
}

-- Client connections on this machine only; no server-to-server, HTTP or component ports.
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = { }
-- bare_conflict: mod_bare_conflict.lua beside this file (CFG_CONFIGDIR: the folder of the config prosody was given).
plugin_paths = { CFG_CONFIGDIR }
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "posix", "bare_conflict" }
modules_disabled = { "s2s", "s2s_auth_certs" }

-- TLS required before SASL (PLAIN over TLS, as the app's Smack sends it); accounts made by register.sh.
c2s_require_encryption = true
allow_unencrypted_plain_auth = false
authentication = "internal_hashed"
storage = "internal"
allow_registration = false
certificates = run_dir

VirtualHost "xmpp.example"
	ssl = {
		key = run_dir .. "/xmpp.example.key";
		certificate = run_dir .. "/xmpp.example.crt";
	}
