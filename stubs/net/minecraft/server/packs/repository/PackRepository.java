// Stand-in for Minecraft's PackRepository over one datapacks folder: each sub-folder with a pack.mcmeta is the pack file/<folder>.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

public class PackRepository {
    private final Path dir;
    private final Set<String> available = new TreeSet<>();
    private final Set<String> selected = new LinkedHashSet<>();

    public PackRepository(Path dir) {
        this.dir = dir;
        reload();
    }

    public void reload() {
        available.clear();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> folders = Files.list(dir)) {
                // Only folders count here, while the game also lists zip packs and its built-in
                // packs.
                folders.filter(folder -> Files.exists(folder.resolve("pack.mcmeta"))).forEach(folder -> available.add("file/" + folder.getFileName()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        selected.retainAll(available);
    }

    public Collection<String> getAvailableIds() {
        return available;
    }

    public Collection<String> getSelectedIds() {
        return selected;
    }

    public void setSelected(Collection<String> ids) {
        selected.clear();
        ids.stream().filter(available::contains).forEach(selected::add);
    }

    public boolean addPack(String id) {
        return available.contains(id) && selected.add(id);
    }
}
