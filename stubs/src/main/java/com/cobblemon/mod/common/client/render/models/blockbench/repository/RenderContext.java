// Stand-in for Cobblemon's RenderContext: the render state handed to a bone; nothing here reads it.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

public class RenderContext {
}
