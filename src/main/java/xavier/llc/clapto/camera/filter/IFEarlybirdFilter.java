/*
 * GPU filter warming and lifting the colour, then vignetting by 1 − 1.5|p|²: the exact corners
 * keep 25% brightness.
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFEarlybirdFilter extends GPUImageFilter {

    public IFEarlybirdFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = c * vec3(1.1, 0.95, 0.75) * 0.9 + 0.08;\n"
                + "    c *= 1.0 - dot(p, p) * 1.5;\n"));
    }
}
