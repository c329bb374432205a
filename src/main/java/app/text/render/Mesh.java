/*
 * Copies vertex positions, normals and optional texture coordinates into direct, native-order
 * float buffers for use as GL vertex attributes. Each mesh also carries its own texture set.
 */
package app.text.render;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base mesh unit for 3D model rendering.
 */
public class Mesh {
    public FloatBuffer vertexBuffer;
    public FloatBuffer normalBuffer;
    public FloatBuffer texCoordBuffer;
    public ByteBuffer vertexBytes;
    public ByteBuffer normalBytes;
    public ByteBuffer texCoordBytes;
    public int vertexCount;
    /**
     * ModelFactory.createQuad replaces this with the set it also registers in the model.
     */
    public TextureSet textureSet = new TextureSet();

    public Mesh(float[] vertices, float[] normals, float[] texCoords) {
        // Positions must form whole triangles: 3 vertices of 3 coordinates, 9 floats each. An
        // 18-float quad passes, but 12 floats throws.
        if (vertices.length % 9 != 0) {
            throw new IllegalArgumentException("must be multiple of VERTICE_PER_TRIANGLE * COORDS_PER_VERTEX coordinates");
        }
        // Uses 4 bytes per float, with direct, native-order storage so GL can read the data
        // without conversion.
        vertexBytes = ByteBuffer.allocateDirect(vertices.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBytes.asFloatBuffer();
        // put advances the position, so the following position(0) rewinds it for readers that
        // start at the current position.
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);
        // Counts vertices, not triangles: 18 floats give 6.
        vertexCount = vertices.length / 3;
        normalBytes = ByteBuffer.allocateDirect(normals.length * 4);
        normalBytes.order(ByteOrder.nativeOrder());
        normalBuffer = normalBytes.asFloatBuffer();
        normalBuffer.put(normals);
        ((Buffer) normalBuffer).position(0);
        // With an empty array, texCoordBytes and texCoordBuffer stay null.
        if (texCoords.length > 0) {
            texCoordBytes = ByteBuffer.allocateDirect(texCoords.length * 4);
            texCoordBytes.order(ByteOrder.nativeOrder());
            texCoordBuffer = texCoordBytes.asFloatBuffer();
            texCoordBuffer.put(texCoords);
            ((Buffer) texCoordBuffer).position(0);
        }
    }
}
