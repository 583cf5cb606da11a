/*
 * Maps one module's catalogue entry to a MongoDB document in the ModuleDictionary collection,
 * tying a Module constant to its ordering, pricing and referenced content.
 */
package com.example.javaacademy.entity.module;

import com.example.javaacademy.entity.project.ProjectInfo;
import com.example.javaacademy.entity.quiz.Quiz;
import com.example.javaacademy.entity.video.Video;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("ModuleDictionary")
public class ModuleInfo {
    @Id
    private BigInteger id;
    @NonNull
    private Module module;

    @NonNull
    private Integer order;

    @NonNull
    private String description;
    /**
     * Because the reference is lazy, the Video documents load on first access to the list, not
     * when the module is read.
     */
    @DBRef(lazy = true)
    private List<Video> videos = new ArrayList<>();
    /**
     * This reference is not lazy, so the quiz is fetched by its own query whenever a ModuleInfo is
     * read.
     */
    @DBRef
    private Quiz quiz;
    @DBRef
    private ProjectInfo projectInfo;
    private Integer price;
    @NonNull
    private Boolean isFree;

    @NonNull
    private Position position;

}
