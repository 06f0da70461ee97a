package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFHefeFilter extends GPUImageFilter {

    private static final String SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb;\n"
            + "    float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(l), c, 1.4);\n"
            + "    c = (c - 0.5) * 1.2 + 0.5;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n"
            + "}\n";

    public IFHefeFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
