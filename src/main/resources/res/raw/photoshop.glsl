// Blend functions used by BlendProgram. BlendProgram puts the uniforms before this text and
// its main() after it. Each mode has a colour form  name(vec4 base, vec4 color)  where the
// colour's alpha is the strength of the layer, and the textured modes also have
// name(vec4 base, sampler2D layer, vec2 uv, float alpha).  base is straight (not
// premultiplied) RGBA; the result keeps base.a.

float blendLum(vec3 c) {
    return dot(c, vec3(0.3, 0.59, 0.11));
}

vec3 blendClipColor(vec3 c) {
    float l = blendLum(c);
    float n = min(min(c.r, c.g), c.b);
    float x = max(max(c.r, c.g), c.b);
    if (n < 0.0) {
        c = l + (c - l) * l / max(l - n, 0.0001);
    }
    if (x > 1.0) {
        c = l + (c - l) * (1.0 - l) / max(x - l, 0.0001);
    }
    return c;
}

vec3 blendSetLum(vec3 c, float l) {
    return blendClipColor(c + (l - blendLum(c)));
}

vec4 blendMix(vec4 base, vec3 blended, float amount) {
    return vec4(mix(base.rgb, clamp(blended, 0.0, 1.0), amount), base.a);
}

vec3 overlayRgb(vec3 b, vec3 s) {
    vec3 lo = 2.0 * b * s;
    vec3 hi = 1.0 - 2.0 * (1.0 - b) * (1.0 - s);
    return mix(lo, hi, step(0.5, b));
}

vec3 softLightRgb(vec3 b, vec3 s) {
    return (1.0 - 2.0 * s) * b * b + 2.0 * s * b;
}

vec3 screenRgb(vec3 b, vec3 s) {
    return 1.0 - (1.0 - b) * (1.0 - s);
}

vec4 normalBlend(vec4 base, vec4 color) {
    return blendMix(base, color.rgb, color.a);
}

vec4 multiplyBlend(vec4 base, vec4 color) {
    return blendMix(base, base.rgb * color.rgb, color.a);
}

vec4 multiplyBlend(vec4 base, sampler2D layer, vec2 uv, float alpha) {
    vec4 s = texture2D(layer, uv);
    return blendMix(base, base.rgb * s.rgb, s.a * alpha);
}

vec4 screenBlend(vec4 base, vec4 color) {
    return blendMix(base, screenRgb(base.rgb, color.rgb), color.a);
}

vec4 screenBlend(vec4 base, sampler2D layer, vec2 uv, float alpha) {
    vec4 s = texture2D(layer, uv);
    return blendMix(base, screenRgb(base.rgb, s.rgb), s.a * alpha);
}

vec4 overlayBlend(vec4 base, vec4 color) {
    return blendMix(base, overlayRgb(base.rgb, color.rgb), color.a);
}

vec4 overlayBlend(vec4 base, sampler2D layer, vec2 uv, float alpha) {
    vec4 s = texture2D(layer, uv);
    return blendMix(base, overlayRgb(base.rgb, s.rgb), s.a * alpha);
}

vec4 hardLightBlend(vec4 base, vec4 color) {
    return blendMix(base, overlayRgb(color.rgb, base.rgb), color.a);
}

vec4 softLightBlend(vec4 base, vec4 color) {
    return blendMix(base, softLightRgb(base.rgb, color.rgb), color.a);
}

vec4 softLightBlend(vec4 base, sampler2D layer, vec2 uv, float alpha) {
    vec4 s = texture2D(layer, uv);
    return blendMix(base, softLightRgb(base.rgb, s.rgb), s.a * alpha);
}

vec4 darkenBlend(vec4 base, vec4 color) {
    return blendMix(base, min(base.rgb, color.rgb), color.a);
}

vec4 lightenBlend(vec4 base, vec4 color) {
    return blendMix(base, max(base.rgb, color.rgb), color.a);
}

vec4 differenceBlend(vec4 base, vec4 color) {
    return blendMix(base, abs(base.rgb - color.rgb), color.a);
}

vec4 colorBurnBlend(vec4 base, vec4 color) {
    return blendMix(base, 1.0 - (1.0 - base.rgb) / max(color.rgb, vec3(0.0001)), color.a);
}

vec4 colorDodgeBlend(vec4 base, vec4 color) {
    return blendMix(base, base.rgb / max(1.0 - color.rgb, vec3(0.0001)), color.a);
}

vec4 colorBlend(vec4 base, vec4 color) {
    return blendMix(base, blendSetLum(color.rgb, blendLum(base.rgb)), color.a);
}
