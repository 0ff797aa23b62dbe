package com.talvetor.server.entity;

import java.io.Serializable;

public class JiuZhenKaEntity implements Serializable {
}
