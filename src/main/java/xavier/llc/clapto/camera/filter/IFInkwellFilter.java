/*
 * GPU filter replacing each pixel with its luminance, 0.299R + 0.587G + 0.114B: pure green becomes
 * grey 0.587.
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFInkwellFilter extends GPUImageFilter {

    public IFInkwellFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = vec3(dot(c, vec3(0.299, 0.587, 0.114)));\n"));
    }
}
