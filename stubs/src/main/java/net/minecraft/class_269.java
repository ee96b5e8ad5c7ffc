// Stand-in for Minecraft's Scoreboard: which team each score holder is on.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new HashMap<>();

    public class_268 method_1164(String scoreHolder) {
        return teams.get(scoreHolder);
    }

    public void join(String scoreHolder, class_268 team) {
        teams.put(scoreHolder, team);
    }
}
