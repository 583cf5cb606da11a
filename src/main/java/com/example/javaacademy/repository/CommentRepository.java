/*
 * Comments in MongoDB; findAllByVideo returns every comment whose video reference points at the
 * given video's id.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.comment.Comment;
import com.example.javaacademy.entity.video.Video;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface CommentRepository extends MongoRepository<Comment, BigInteger> {
    List<Comment> findAllByVideo(Video video);
}
