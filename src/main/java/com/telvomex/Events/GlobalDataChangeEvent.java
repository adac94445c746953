/*
 * Holds one NovelUser, set and read through its accessor pair; it starts out null.
 */
package com.telvomex.Events;

import com.telvomex.domain.NovelUser;

public class GlobalDataChangeEvent {
    private NovelUser novelUser;

    public NovelUser getNovelUser() {
        return novelUser;
    }

    public void setNovelUser(NovelUser novelUser) {
        this.novelUser = novelUser;
    }
}
