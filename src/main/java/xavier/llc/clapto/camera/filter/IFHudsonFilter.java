/*
 * GPU filter brightening by 1.1x plus 0.05, then cooling: mid-grey 0.5 becomes (0.54, 0.60, 0.69).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFHudsonFilter extends GPUImageFilter {

    public IFHudsonFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = c * 1.1 + 0.05;\n"
                + "    c *= vec3(0.9, 1.0, 1.15);\n"));
    }
}
