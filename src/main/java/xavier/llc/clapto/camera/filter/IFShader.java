package xavier.llc.clapto.camera.filter;

/**
 * The fragment shader the IF filters share: each gives only the lines that turn the colour c
 * (p is the pixel's place from the centre, for vignettes).
 */
class IFShader {

    static String of(String body) {
        return "precision mediump float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 c = t.rgb;\n"
                + "    vec2 p = textureCoordinate - 0.5;\n"
                + body
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n"
                + "}\n";
    }
}
