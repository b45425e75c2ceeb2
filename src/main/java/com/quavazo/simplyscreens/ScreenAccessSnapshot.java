/*
 * Builds the access GUI's JSON as one flat object, with the State's fields beside this record's
 * other components and nulls written out.
 */
package com.quavazo.simplyscreens;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/** The access GUI's json: the state's fields, then the other components. */
public record ScreenAccessSnapshot(String key, ScreenNetworkService.State state, boolean manage, boolean accepted,
        boolean localOverride, Map<UUID, String> names, int requestId) {
    public String toJson() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        JsonObject json = gson.toJsonTree(state).getAsJsonObject();
        gson.toJsonTree(this).getAsJsonObject().asMap().forEach(json::add);
        // The components copied above include state itself, whose fields are already at the top
        // level.
        json.remove("state");
        return gson.toJson(json);
    }
}
