package mn.com.ipj_mnctools.resource;

import android.content.Context;

public class MnResource {

    /**
     * 앱의 string 리소스 id를 이름으로 찾음. 없으면 0.
     */
    public static int getString(Context context, String name) {

        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

}
