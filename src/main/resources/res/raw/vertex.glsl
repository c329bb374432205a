// Vertex shader of BlendProgram: transforms the position by u_mvpMatrix and passes the
// texture coordinate on to the fragment shader.
uniform mat4 u_mvpMatrix;
attribute vec4 a_position;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;

void main() {
    gl_Position = u_mvpMatrix * a_position;
    v_texCoord = a_texCoord;
}
