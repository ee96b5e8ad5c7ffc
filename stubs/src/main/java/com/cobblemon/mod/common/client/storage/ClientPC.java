// Stand-in for Cobblemon's ClientPC: the player's PC boxes as the client knows them.
package com.cobblemon.mod.common.client.storage;

import java.util.ArrayList;
import java.util.List;

public class ClientPC {
    private final List<ClientBox> boxes = new ArrayList<>();

    public ClientPC(int boxCount) {
        for (int i = 0; i < boxCount; i++) {
            boxes.add(new ClientBox());
        }
    }

    public List<ClientBox> getBoxes() {
        return boxes;
    }
}
