-- Loaded by prosody.cfg.lua: a session replaced by a new login of the same resource gets its stream error with the
-- condition <conflict/> alone, no <text>; Smack 3.2.1, as the app uses it, names a stream error after its last child.
module:hook("pre-session-close", function(event)
	if type(event.reason) == "table" and event.reason.condition == "conflict" then
		event.reason = event.reason.condition;
	end
end);
