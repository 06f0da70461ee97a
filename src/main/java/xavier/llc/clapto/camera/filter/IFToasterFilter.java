/*
 * GPU filter warming by (1.2, 0.9, 0.6), raising contrast 1.2x with a 0.05 lift, then vignetting
 * the corners to 10% brightness.
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFToasterFilter extends GPUImageFilter {

    public IFToasterFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c *= vec3(1.2, 0.9, 0.6);\n"
                + "    c = (c - 0.5) * 1.2 + 0.55;\n"
                + "    c *= 1.0 - dot(p, p) * 1.8;\n"));
    }
}
