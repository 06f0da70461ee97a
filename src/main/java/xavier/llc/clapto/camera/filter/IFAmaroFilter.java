/*
 * GPU filter brightening by 1.1x plus 0.05, then warming: mid-grey 0.5 becomes (0.63, 0.60, 0.55).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFAmaroFilter extends GPUImageFilter {

    public IFAmaroFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = c * 1.1 + 0.05;\n"
                + "    c *= vec3(1.05, 1.0, 0.92);\n"));
    }
}
