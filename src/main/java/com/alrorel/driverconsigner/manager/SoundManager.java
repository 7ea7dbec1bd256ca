/*
 * Plays a local sound effect through a SoundPool; init must run before playSound4GetFc, and
 * release frees the pool. The map links a sound's name to its SoundPool sound id.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 本地化voice文件
 */
public class SoundManager {

    private SoundPool soundPool;
    /**
     * Holds the name-to-id entries that playSound4GetFc reads under the getFcXiao key.
     */
    private Map<String, Integer> map = new HashMap<>();
    private String getFcXiao = "get_fc_xiao";

    private Context mContext;
    public SoundManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 初始化音乐文件
     */
    public void init() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        SoundPool.Builder builder = new SoundPool.Builder();
        // Up to 10 streams may play at the same time.
        builder.setMaxStreams(10);
        builder.setAudioAttributes(audioAttributes);
        soundPool = builder.build();
        loadSound4GetFc();
    }

    /**
     * =抢单成功= 播放
     */
    public void playSound4GetFc(){
        Integer fcXiao_integer = map.get(getFcXiao);
        // Plays at full volume on both channels, priority 1, with loop 0 (plays once) and rate
        // 1.0.
        soundPool.play(fcXiao_integer,1.0F, 1.0F, 1, 0, 1.0F);
    }

    /**
     * 抢单成功
     */
    private void loadSound4GetFc() {
    }

    /**
     * 释放与loadSound圆元素对应
     */
    public void release(){
        // After release, the pool cannot play again until init builds a new one.
        soundPool.release();
    }

}
