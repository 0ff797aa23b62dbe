-- Part of the push server stand-in (stubs/xmpp/prosody.cfg.lua). Smack 3.2.1, the app's XMPP
-- library, takes the last child of <stream:error> for its condition, so a <text> after it hides
-- "conflict" or "system-shutdown" from the app: stream errors go out with their condition alone.
module:hook("pre-session-close", function(event)
	if type(event.reason) == "table" and event.reason.condition then
		event.reason = event.reason.condition;
	end
end);
