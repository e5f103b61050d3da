/*
 * Describes one text replacement rule as plain fields and converts it to a JSONObject for storage.
 * Only enabled and config can change after construction.
 */
package app.core;

import org.json.JSONObject;

public final class ReplacementRule {

    public final String author;
    public final String category;
    public final boolean builtIn;
    public JSONObject config;
    public final String description;
    public boolean enabled;
    public final String name;
    public final String replacement;
    public final String trigger;
    public final String ruleId;

    public ReplacementRule(String ruleId, String name, String author, String description, String category,
            boolean builtIn, boolean enabled, String trigger, String replacement, JSONObject config) {
        this.ruleId = ruleId;
        this.name = name;
        this.author = author;
        this.description = description;
        this.category = category;
        this.builtIn = builtIn;
        this.enabled = enabled;
        // After construction trigger, replacement and config are never null; the other strings may
        // be.
        this.trigger = trigger == null ? "" : trigger;
        this.replacement = replacement == null ? "" : replacement;
        this.config = config == null ? new JSONObject() : config;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.ruleId);
            json.put("name", this.name);
            json.put("author", this.author);
            json.put("description", this.description);
            json.put("category", this.category);
            json.put("builtIn", this.builtIn);
            json.put("enabled", this.enabled);
            json.put("trigger", this.trigger);
            json.put("replacement", this.replacement);
            // config is public and reassignable, so it is re-checked here. org.json drops a key
            // whose value is null, so a null id, name, author, description or category is absent
            // from the output. On any failure the catch returns whatever was already written.
            json.put("config", this.config == null ? new JSONObject() : this.config);
        } catch (Throwable ignored) {
        }
        return json;
    }
}
