/*
 * GPU filter desaturating 20% toward luminance, then fading the range so black lifts to 0.15 and
 * white drops to 0.90.
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFSierraFilter extends GPUImageFilter {

    public IFSierraFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + "    c = mix(c, vec3(l), 0.2);\n"
                + "    c = c * 0.75 + 0.15;\n"));
    }
}
