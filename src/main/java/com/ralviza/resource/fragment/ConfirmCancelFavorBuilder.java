/*
 * Creates the two cancel-favor confirmation dialogs and fills each one's arguments Bundle before
 * returning it. The id goes under "videoId" as a String or under "albumId" as a long, and each
 * dialog reads that same key back, so renaming a key here breaks the dialog.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;

import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;

public class ConfirmCancelFavorBuilder {

    /**
     * Key under which both dialogs receive their Serializable model object.
     */
    public final static String dataKey = "data";

    /**
     * 取消点赞对话框
     */
    public ConfirmCancelFavorFragment newFavorFragment(String videoId, Movie movie) {
        ConfirmCancelFavorFragment fragment = new ConfirmCancelFavorFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putSerializable(dataKey, movie);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 取消点赞专题对话框
     */
    public ConfirmCancelFavorSubjectFragment newSubjectFavorFragment(long albumId, MovieAlbum album) {
        ConfirmCancelFavorSubjectFragment fragment = new ConfirmCancelFavorSubjectFragment();
        Bundle args = new Bundle();
        args.putLong("albumId", albumId);
        args.putSerializable(dataKey, album);
        fragment.setArguments(args);
        return fragment;
    }
}
