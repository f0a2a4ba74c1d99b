/*
 * Scores a byte matrix of cells with four penalty measures and tests the eight mask patterns cell
 * by cell. Each method is static and keeps no state, reading matrix.getArray() as [row][column],
 * so calls may come in any order. Runs and 2x2 blocks compare cells only for equality, while the
 * pattern and balance measures look for the values 1 and 0.
 */
package com.google.zxing.g.c;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class e
{
    // Sum of the horizontal and vertical run-length penalties.
    static int a(final ByteMatrix matrix) {
        // Rows and columns are scored separately, so a cell inside both a long row run and a long
        // column run is charged twice.
        return a(matrix, true) + a(matrix, false);
    }

    // Counts 2x2 blocks of equal cells, 3 points each.
    static int b(final ByteMatrix matrix) {
        final byte[][] cells = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int count = 0;
        // Both loops stop one short to keep the right and lower neighbours in range; windows
        // overlap, so a 3x3 area of equal cells scores 4 * 3 = 12.
        for (int i = 0; i < height - 1; ++i) {
            for (int j = 0; j < width - 1; ++j) {
                final byte value = cells[i][j];
                if (value == cells[i][j + 1] && value == cells[i + 1][j] && value == cells[i + 1][j + 1]) {
                    ++count;
                }
            }
        }
        return count * 3;
    }

    // Counts 1:1:3:1:1 patterns with four clear cells on either side, 40 points each.
    static int c(final ByteMatrix matrix) {
        final byte[][] cells = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int count = 0;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                final byte[] row = cells[i];
                // Example: row 0,0,0,0,1,0,1,1,1,0,1 matches at j = 4, and cells 0 to 3 are clear,
                // so it counts; one clear side is enough.
                if (j + 6 < width && row[j] == 1 && row[j + 1] == 0 && row[j + 2] == 1 && row[j + 3] == 1 && row[j + 4] == 1 && row[j + 5] == 0 && row[j + 6] == 1 && (a(row, j - 4, j) || a(row, j + 7, j + 11))) {
                    ++count;
                }
                if (i + 6 < height && cells[i][j] == 1 && cells[i + 1][j] == 0 && cells[i + 2][j] == 1 && cells[i + 3][j] == 1 && cells[i + 4][j] == 1 && cells[i + 5][j] == 0 && cells[i + 6][j] == 1 && (a(cells, j, i - 4, i) || a(cells, j, i + 7, i + 11))) {
                    ++count;
                }
            }
        }
        return count * 40;
    }

    // True if no cell in [i, end) of the row is set; indices outside the row are ignored.
    private static boolean a(final byte[] row, int i, final int end) {
        boolean clear = true;
        while (i < end) {
            // Positions outside the row count as clear, so a pattern at the edge still qualifies.
            if (i >= 0 && i < row.length && row[i] == 1) {
                clear = false;
                break;
            }
            ++i;
        }
        return clear;
    }

    // True if no cell in rows [i, end) of the column is set; indices outside the matrix are ignored.
    private static boolean a(final byte[][] cells, final int column, int i, final int end) {
        boolean clear = true;
        while (i < end) {
            if (i >= 0 && i < cells.length && cells[i][column] == 1) {
                clear = false;
                break;
            }
            ++i;
        }
        return clear;
    }

    // Penalty for deviation of the share of set cells from one half.
    static int d(final ByteMatrix matrix) {
        final byte[][] cells = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int count = 0;
        for (int i = 0; i < height; ++i) {
            final byte[] row = cells[i];
            for (int j = 0; j < width; ++j) {
                if (row[j] == 1) {
                    ++count;
                }
            }
        }
        // An empty matrix makes total zero, and the division throws ArithmeticException.
        final int total = matrix.getHeight() * matrix.getWidth();
        // This adds 10 for each full 5 percent that the set share lies from half: a 21x21 matrix
        // with 260 set gives |520 - 441| * 10 / 441 = 1, so 10.
        return 10 * (Math.abs(2 * count - total) * 10 / total);
    }

    // Whether the given mask pattern is zero at the given position.
    static boolean a(final int maskPattern, final int x, final int y) {
        int value;
        // Values outside 0 to 7 throw; the result is true where the chosen formula gives 0.
        switch (maskPattern) {
            case 0: {
                // + binds tighter than &, so this is (y + x) & 1.
                value = (y + x & 0x1);
                break;
            }
            case 1: {
                value = (y & 0x1);
                break;
            }
            case 2: {
                value = x % 3;
                break;
            }
            case 3: {
                value = (y + x) % 3;
                break;
            }
            case 4: {
                value = (y / 2 + x / 3 & 0x1);
                break;
            }
            case 5: {
                final int product = y * x;
                // Zero only for products divisible by 6: a product of 3 gives 0 + 1 = 1, so false.
                value = product % 3 + (product & 0x1);
                break;
            }
            case 6: {
                final int product = y * x;
                value = (product % 3 + (product & 0x1) & 0x1);
                break;
            }
            case 7: {
                value = (y * x % 3 + (y + x & 0x1) & 0x1);
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
            }
        }
        return value == 0;
    }

    // Penalty for runs of five or more equal cells, in rows or in columns.
    private static int a(final ByteMatrix matrix, final boolean horizontal) {
        final int outer = horizontal ? matrix.getHeight() : matrix.getWidth();
        final int inner = horizontal ? matrix.getWidth() : matrix.getHeight();
        final byte[][] cells = matrix.getArray();
        int penalty = 0;
        int i;
        byte previous;
        int runLength;
        byte current;
        for (i = 0; i < outer; ++i) {
            // With runLength at 0, the first cell yields a run of 1 whichever branch it takes.
            previous = -1;
            runLength = 0;
            for (int j = 0; j < inner; ++j) {
                current = (horizontal ? cells[i][j] : cells[j][i]);
                if (current == previous) {
                    ++runLength;
                }
                else {
                    // A run is scored when it ends: 3 for five cells plus 1 per extra cell, so
                    // seven equal cells add 5.
                    if (runLength >= 5) {
                        penalty += runLength - 5 + 3;
                    }
                    previous = current;
                    runLength = 1;
                }
            }
            // Closes the run that reaches the end of the line.
            if (runLength >= 5) {
                penalty += runLength - 5 + 3;
            }
        }
        return penalty;
    }
}
