-- Stands in for the hospital's XMPP push server: Debian's prosody on this machine, with the domain
-- the app names (im.service.example) and its pubsub service. Tests start it with
-- `prosody --config stubs/xmpp/prosody.cfg.lua -F`, XMPP_DATA set to a temporary folder and
-- XMPP_PLUGINS to stubs/xmpp/plugins (absolute paths).
-- The port is the app's setting push_port (res/values/push.xml); plain text, no TLS, PLAIN auth
-- (Smack 3.2.1 knows no SCRAM); accounts are registered in-band; the hospital account is the
-- pubsub owner that publishes notices. Stream errors carry no <text> (plugins/).
run_as_root = true
pidfile = ENV_XMPP_DATA .. "/prosody.pid"
data_path = ENV_XMPP_DATA
certificates = ENV_XMPP_DATA
plugin_paths = { ENV_XMPP_PLUGINS }
log = { info = ENV_XMPP_DATA .. "/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "bare_stream_errors" }
modules_disabled = { "s2s" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
admins = { "hospital@im.service.example" }

VirtualHost "im.service.example"

Component "pubsub.im.service.example" "pubsub"
