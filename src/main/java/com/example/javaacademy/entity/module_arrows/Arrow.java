/*
 * Stored in the Arrow collection; the points live inside the arrow document as a list, kept in
 * list order, not as separate documents.
 */
package com.example.javaacademy.entity.module_arrows;

import java.math.BigInteger;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An arrow on the module map, drawn in its direction through its points.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("Arrow")
public class Arrow {
    @Id
    private BigInteger id;
    private Direction direction;
    private List<Coordination> coords;

    /**
     * One point of an arrow, with nullable integer x and y.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Coordination {
        private Integer x;
        private Integer y;
    }
}
