/*
 * A comment in the Comment collection, linked to its video and author by DBRef. Both references
 * load eagerly, so CommentService can read the author's id and username straight from a loaded
 * comment.
 */
package com.example.javaacademy.entity.comment;

import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.entity.video.Video;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("Comment")
public class Comment {
    @Id
    private BigInteger id;
    @DBRef
    private Video video;
    private String text;
    @DBRef
    private User user;
}
