/*
 * GPU filter keeping 60% of saturation, tinting by (0.9, 0.8, 0.95) and vignetting with 1 −
 * 2.2|p|², which clamps the corners to black.
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFSutroFilter extends GPUImageFilter {

    public IFSutroFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + "    c = mix(vec3(l), c, 0.6);\n"
                + "    c *= vec3(0.9, 0.8, 0.95);\n"
                + "    c *= 1.0 - dot(p, p) * 2.2;\n"));
    }
}
