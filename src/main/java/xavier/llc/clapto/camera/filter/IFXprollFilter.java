package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFXprollFilter extends GPUImageFilter {

    private static final String SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb;\n"
            + "    c = (c - 0.5) * 1.35 + 0.5;\n"
            + "    c.r = smoothstep(0.0, 1.0, c.r);\n"
            + "    c.g *= 1.05;\n"
            + "    c.b = c.b * 0.7 + 0.15;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n"
            + "}\n";

    public IFXprollFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
