/*
 * Allocates direct float buffers in the platform's native byte order, which OpenGL expects for
 * vertex data.
 */
package app.text.render;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BufferUtil {
  private static final String TAG = BufferUtil.class.getSimpleName();

  public static FloatBuffer allocateFloatBuffer(int numberOfElements) {
    // Four bytes per float, so 12 elements take 48 bytes.
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(numberOfElements * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
    ((Buffer) floatBuffer).position(0);
    return floatBuffer;
  }
}
