package com.alrorel.driverconsigner.bean;

public class TrackResp {

    /*全局的跟踪ID，可能每个地方都需要用到*/
    public long tid; //跟踪id，通过上传跟踪id，后台可以判断是　同一个司机， 在哪个步骤跟踪的

    /*司机的id*/
    public long sid; //司机id
}
