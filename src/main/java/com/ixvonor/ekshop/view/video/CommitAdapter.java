package com.ixvonor.ekshop.view.video;

/** The comment list of the video screen; the screen keeps a field of this type and uses none of it. */
public class CommitAdapter {
}
