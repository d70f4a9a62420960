package com.prinolix.parsers;

import com.prinolix.db.datas.VodMovie;

import java.util.List;

import core.MovieTagEncoder;

/**
 * Reads a page of a topic's movies (the list form), keyed for the cache as the encoder's list:
 * the topic (tagValue) under its name (tagName).
 */
public class TopicMovieTagParser {

    public static List<VodMovie> parse(String raw, MovieTagEncoder cfg) {
        cfg.encode();
        return new MovieTagParser().parse(raw, cfg);
    }
}
