// Game stand-in: render buffers.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
