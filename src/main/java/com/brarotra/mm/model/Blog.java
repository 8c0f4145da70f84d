package com.brarotra.mm.model;

import java.io.Serializable;

/**
 * The blog reference that the Blogger API puts in every post. Only its id is sent.
 */
public class Blog implements Serializable {
    public String id;
}
