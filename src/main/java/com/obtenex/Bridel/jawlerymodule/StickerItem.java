package com.obtenex.Bridel.jawlerymodule;

/**
 * One row of a sticker table: its row id, the asset's file name without extension, and the lock
 * status ("0" unlocked, "1" locked).
 */
public class StickerItem {

    int id;
    String imageName;
    String lockStatus;

    public StickerItem(int id, String imageName, String lockStatus) {
        this.id = id;
        this.imageName = imageName;
        this.lockStatus = lockStatus;
    }

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    /**
     * Changes only this object; StickerStore.saveUnlocked is what writes the flag to the database.
     */
    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
}
