/*
 * GPU filter with 1.5x saturation and 1.2x contrast, then a strong vignette 1 − 2|p|² that turns
 * the exact corners black.
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFLomoFilter extends GPUImageFilter {

    public IFLomoFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + "    c = mix(vec3(l), c, 1.5);\n"
                + "    c = (c - 0.5) * 1.2 + 0.5;\n"
                + "    c *= 1.0 - dot(p, p) * 2.0;\n"));
    }
}
