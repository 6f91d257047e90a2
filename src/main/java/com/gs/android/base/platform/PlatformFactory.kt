/*
 * Chooses an IPlatform implementation by matching substrings in a platform key.
 */
package com.gs.android.base.platform

class PlatformFactory {

    fun getPlatForm():IPlatform{
        // The key is a fixed literal. Tested in this order, "global_0421_official" fails the 9626,
        // 8877 and 0914 checks and yields Global0421.
        val platForm = "global_0421_official".lowercase()
        return if (platForm.contains("global_9626")){
            Global9626()
        }else if (platForm.contains("global_8877")){
            Global8877()
        }else if (platForm.contains("global_0914")){
            Global0914()
        }else if (platForm.contains("global_0421")){
            Global0421()
        }else{
            // Any key that matches no check falls back to Global9626.
            Global9626()
        }
    }
}
