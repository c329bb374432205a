// Fragment shader of GradientShaderProgram (its vertex shader is inline in the Java class).
// The base texture's alpha is the shape; it is filled with a vertical gradient through
// color1..color3 (color1..color6 when isRainbow > 1.5), shifted by alpha, mixed with the
// glitz mask/colour textures and the two shine textures, and tinted by u_metalColor when
// isMulti > 1.5 (gun metal).
precision mediump float;

uniform sampler2D u_baseTexture;
uniform sampler2D u_glitzTexture;
uniform sampler2D u_glitzColorTexture;
uniform sampler2D u_shineTexture;
uniform sampler2D u_shineTexture1;
uniform vec4 u_metalColor;
uniform vec4 color1;
uniform vec4 color2;
uniform vec4 color3;
uniform vec4 color4;
uniform vec4 color5;
uniform vec4 color6;
uniform float isRainbow;
uniform float isMulti;
uniform float alpha;

varying vec2 v_texCoord;

vec4 gradient3(float t) {
    return t < 0.5 ? mix(color1, color2, t * 2.0) : mix(color2, color3, (t - 0.5) * 2.0);
}

vec4 gradient6(float t) {
    float s = t * 5.0;
    if (s < 1.0) return mix(color1, color2, s);
    if (s < 2.0) return mix(color2, color3, s - 1.0);
    if (s < 3.0) return mix(color3, color4, s - 2.0);
    if (s < 4.0) return mix(color4, color5, s - 3.0);
    return mix(color5, color6, clamp(s - 4.0, 0.0, 1.0));
}

void main() {
    vec4 base = texture2D(u_baseTexture, v_texCoord);
    float t = fract(v_texCoord.y + alpha);
    vec4 fill = isRainbow > 1.5 ? gradient6(t) : gradient3(t);
    if (isMulti > 1.5) {
        fill.rgb *= u_metalColor.rgb;
    }
    float glitz = texture2D(u_glitzTexture, v_texCoord).a;
    vec3 glitzColor = texture2D(u_glitzColorTexture, v_texCoord).rgb;
    vec3 rgb = mix(fill.rgb, glitzColor, glitz);
    vec3 shine = texture2D(u_shineTexture, v_texCoord).rgb * texture2D(u_shineTexture, v_texCoord).a
               + texture2D(u_shineTexture1, v_texCoord).rgb * texture2D(u_shineTexture1, v_texCoord).a;
    rgb = clamp(rgb + shine, 0.0, 1.0);
    float a = base.a * fill.a;
    gl_FragColor = vec4(rgb * a, a);
}
